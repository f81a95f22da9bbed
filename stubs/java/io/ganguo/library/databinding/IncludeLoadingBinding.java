// Stand-in for the io.ganguo Android library (not served by any registry): the binding of its
// include_loading layout, which binds nothing.
package io.ganguo.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds nothing; invalidateAll is empty here, while a generated binding's invalidateAll marks it
 * dirty and requests a rebind.
 */
public class IncludeLoadingBinding extends ViewDataBinding {

    IncludeLoadingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
    }

    public static IncludeLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeLoadingBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
