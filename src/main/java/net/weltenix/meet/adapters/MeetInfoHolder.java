/*
 * Row holder for the participants list's top row; keeps the binding that is filled with meet
 * details.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

class MeetInfoHolder extends RecyclerView.ViewHolder {
    net.weltenix.meet.databinding.ItemMeetInfoBinding binding;

    public MeetInfoHolder(net.weltenix.meet.databinding.ItemMeetInfoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
