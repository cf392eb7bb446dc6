/*
 * Row holder for a changed meet location: gives the binding's root view to the base class and
 * keeps the binding for setMeetLocation.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemMeetLocationChangedBinding;

class LocationHolder extends RecyclerView.ViewHolder {
    ListItemMeetLocationChangedBinding binding;

    public LocationHolder(ListItemMeetLocationChangedBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
