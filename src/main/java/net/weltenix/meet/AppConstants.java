/*
 * Declares a public final class that currently has no members.
 */
package net.weltenix.meet;

public final class AppConstants {
}
