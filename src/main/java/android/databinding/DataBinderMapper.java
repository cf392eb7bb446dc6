/*
 * Connects layout resources to their generated binding classes for the data binding runtime.
 * getLayoutId turns a root view tag of the form "layout/<name>_0" into a layout id. getDataBinder
 * turns that id and the inflated view into the matching binding by calling the binding's static
 * bind. convertBrIdToString gives variable ids their names. Every lookup is a plain switch with no
 * shared state: unknown tags give 0, unknown layouts give null, and every variable id except
 * BR._all gives null.
 */
package android.databinding;

import android.view.View;

import net.weltenix.meet.R;
import net.weltenix.meet.databinding.ItemMeetInfoBinding;
import net.weltenix.meet.databinding.ListItemMeetLocationChangedBinding;
import net.weltenix.meet.databinding.ListItemMeetTimeChangedBinding;
import net.weltenix.meet.databinding.ListItemMessageBinding;
import net.weltenix.meet.databinding.ListItemMessageSentBinding;
import net.weltenix.meet.databinding.ListItemShareMeetCodeBinding;
import net.weltenix.meet.databinding.ListItemUserActionBinding;
import net.weltenix.meet.databinding.ListItemUserActionInfoBinding;
import net.weltenix.meet.databinding.ListItemUserBinding;
import net.weltenix.meet.databinding.ListItemUserConnectivityStateBinding;

/**
 * Maps each data-bound layout to its binding class, as the data binding compiler would generate.
 */
class DataBinderMapper {
    static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * A layout id with no case falls through to null. ItemMeetInfoBinding.bind, for one, checks
     * the view's tag again and throws when it does not match its layout. So a view inflated from
     * another layout fails inside bind, not in this switch.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_meet_info:
                return ItemMeetInfoBinding.bind(view, bindingComponent);
            case R.layout.list_item_meet_location_changed:
                return ListItemMeetLocationChangedBinding.bind(view, bindingComponent);
            case R.layout.list_item_meet_time_changed:
                return ListItemMeetTimeChangedBinding.bind(view, bindingComponent);
            case R.layout.list_item_message:
                return ListItemMessageBinding.bind(view, bindingComponent);
            case R.layout.list_item_message_sent:
                return ListItemMessageSentBinding.bind(view, bindingComponent);
            case R.layout.list_item_share_meet_code:
                return ListItemShareMeetCodeBinding.bind(view, bindingComponent);
            case R.layout.list_item_user_action:
                return ListItemUserActionBinding.bind(view, bindingComponent);
            case R.layout.list_item_user_action_info:
                return ListItemUserActionInfoBinding.bind(view, bindingComponent);
            case R.layout.list_item_user:
                return ListItemUserBinding.bind(view, bindingComponent);
            case R.layout.list_item_user_connectivity_state:
                return ListItemUserConnectivityStateBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout has a merge root, so there is never more than one root view.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Null is tested first because a switch on a null String throws NullPointerException; a
        // null tag maps to 0 like any unknown tag.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_meet_info_0":
                return R.layout.item_meet_info;
            case "layout/list_item_meet_location_changed_0":
                return R.layout.list_item_meet_location_changed;
            case "layout/list_item_meet_time_changed_0":
                return R.layout.list_item_meet_time_changed;
            case "layout/list_item_message_0":
                return R.layout.list_item_message;
            case "layout/list_item_message_sent_0":
                return R.layout.list_item_message_sent;
            case "layout/list_item_share_meet_code_0":
                return R.layout.list_item_share_meet_code;
            case "layout/list_item_user_action_0":
                return R.layout.list_item_user_action;
            case "layout/list_item_user_action_info_0":
                return R.layout.list_item_user_action_info;
            case "layout/list_item_user_0":
                return R.layout.list_item_user;
            case "layout/list_item_user_connectivity_state_0":
                return R.layout.list_item_user_connectivity_state;
        }
        return 0;
    }

    /**
     * BR declares no id except _all, so only 0 has a name here.
     */
    String convertBrIdToString(int id) {
        return id == net.weltenix.meet.BR._all ? "_all" : null;
    }
}
