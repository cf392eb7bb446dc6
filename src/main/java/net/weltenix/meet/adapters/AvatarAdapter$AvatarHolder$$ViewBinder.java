/*
 * Lets ButterKnife fill and clear an AvatarHolder's image view. bind fails with a message naming
 * field 'imageView' when R.id.ivAvatar is absent, and unbind nulls the field.
 */
package net.weltenix.meet.adapters;

import butterknife.ButterKnife;

import net.weltenix.meet.R;

/**
 * Binds the avatar image of one row.
 */
public class AvatarAdapter$AvatarHolder$$ViewBinder implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        AvatarAdapter.AvatarHolder holder = (AvatarAdapter.AvatarHolder) target;
        holder.imageView = finder.castView(finder.findRequiredView(source, R.id.ivAvatar,
                "field 'imageView'"), R.id.ivAvatar, "field 'imageView'");
    }

    @Override
    public void unbind(Object target) {
        ((AvatarAdapter.AvatarHolder) target).imageView = null;
    }
}
