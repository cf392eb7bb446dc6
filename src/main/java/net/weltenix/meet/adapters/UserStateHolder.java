/*
 * Row holder for a connectivity change action; keeps the binding whose avatar and status text are
 * set only when the user's state is not null.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemUserConnectivityStateBinding;

class UserStateHolder extends RecyclerView.ViewHolder {
    ListItemUserConnectivityStateBinding binding;

    public UserStateHolder(ListItemUserConnectivityStateBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
