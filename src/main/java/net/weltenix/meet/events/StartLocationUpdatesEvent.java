/*
 * Event type with no fields; posting it is the whole signal.
 */
package net.weltenix.meet.events;

public class StartLocationUpdatesEvent {
}
