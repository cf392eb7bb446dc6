/*
 * Row holder for the share code row shown when there are no remote users; keeps the binding whose
 * button gets styled text.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

class ShareCodeHolder extends RecyclerView.ViewHolder {
    net.weltenix.meet.databinding.ListItemShareMeetCodeBinding binding;

    public ShareCodeHolder(net.weltenix.meet.databinding.ListItemShareMeetCodeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
