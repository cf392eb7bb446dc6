/*
 * Row holder for a changed meet time: gives the binding's root view to the base class and keeps
 * the binding so setMeetTime can fill it.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemMeetTimeChangedBinding;

class TimeHolder extends RecyclerView.ViewHolder {
    ListItemMeetTimeChangedBinding binding;

    public TimeHolder(ListItemMeetTimeChangedBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
