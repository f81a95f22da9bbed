/*
 * Maps the app's layouts to their binding classes for the data-binding runtime. getLayoutId turns
 * a root view's tag such as "layout/activity_main_0" into a layout resource id, and getDataBinder
 * turns that id plus the inflated view into the matching binding object. convertBrIdToString turns
 * a numeric variable id back into its name. Each method answers with null or 0 when its input is
 * unknown, so callers must check for those values.
 */
package android.databinding;

import android.view.View;

import com.braderio.R;
import com.braderio.databinding.ActivityCompleteBinding;
import com.braderio.databinding.ActivityDownloadtaskBinding;
import com.braderio.databinding.ActivityMainBinding;
import com.braderio.databinding.DialogLoadingBinding;
import com.braderio.databinding.DialogPickerBinding;
import com.braderio.databinding.IncludeMainMenuBinding;
import com.braderio.databinding.IncludeSubMenuBinding;
import com.braderio.databinding.ItemHistoryBinding;

import io.ganguo.library.databinding.IncludeLoadingBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 17;
    
    public DataBinderMapper() {
    }
    
    /**
     * Each case hands the view to that binding class's static bind, which checks the view's tag
     * and throws if it doesn't match. Any layout id outside these nine cases yields null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_complete:
                return ActivityCompleteBinding.bind(view, bindingComponent);
            case R.layout.activity_downloadtask:
                return ActivityDownloadtaskBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.dialog_loading:
                return DialogLoadingBinding.bind(view, bindingComponent);
            case R.layout.dialog_picker:
                return DialogPickerBinding.bind(view, bindingComponent);
            // include_loading's binding class comes from the library package rather than the app's
            // own databinding package.
            case R.layout.include_loading:
                return IncludeLoadingBinding.bind(view, bindingComponent);
            case R.layout.include_main_menu:
                return IncludeMainMenuBinding.bind(view, bindingComponent);
            case R.layout.include_sub_menu:
                return IncludeSubMenuBinding.bind(view, bindingComponent);
            case R.layout.item_history:
                return ItemHistoryBinding.bind(view, bindingComponent);
        }
        return null;
    }
    
    /**
     * This overload takes several root views, and it returns null for every layout id, so none of
     * these layouts can be bound this way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    
    /**
     * Tags have the form "layout/<name>_0". A null tag, or any other string such as
     * "layout/foo_0", gives 0, and 0 matches no case in getDataBinder.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_downloadtask_0":
                return R.layout.activity_downloadtask;
            case "layout/activity_complete_0":
                return R.layout.activity_complete;
            case "layout/include_sub_menu_0":
                return R.layout.include_sub_menu;
            case "layout/dialog_loading_0":
                return R.layout.dialog_loading;
            case "layout/dialog_picker_0":
                return R.layout.dialog_picker;
            case "layout/include_main_menu_0":
                return R.layout.include_main_menu;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/item_history_0":
                return R.layout.item_history;
            case "layout/include_loading_0":
                return R.layout.include_loading;
        }
        return 0;
    }
    
    /**
     * Looks the id up in the key table below, so 2 gives "data" and 3 gives "onClickListener";
     * these are the ids the bindings' setVariable methods switch on. A negative or out-of-range id
     * gives null.
     */
    String convertBrIdToString(int localId) {
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[localId];
    }
    
    /**
     * Holder class, so the key array is built only when it is first read.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"adapter"
            ,"data"
            ,"onClickListener"
            ,"vh"
        };
    }
}
