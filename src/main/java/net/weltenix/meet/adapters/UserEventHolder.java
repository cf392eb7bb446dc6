/*
 * Shared row holder for join and leave actions; keeps the binding whose avatar, icon and text the
 * adapter fills for each action type.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemUserActionBinding;

class UserEventHolder extends RecyclerView.ViewHolder {
    ListItemUserActionBinding binding;

    public UserEventHolder(ListItemUserActionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
