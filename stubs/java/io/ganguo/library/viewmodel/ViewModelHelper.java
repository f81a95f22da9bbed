// Stand-in for the io.ganguo Android library (not served by any registry): binds a view model
// into a container.
package io.ganguo.library.viewmodel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.ganguo.library.viewmodel.view.ViewInterface;

public class ViewModelHelper {

    /**
     * The view model is attached before the first binding pass, which runs on a later frame.
     */
    @SuppressWarnings("unchecked")
    public static void bind(final ViewGroup container, BaseViewModel viewModel) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                viewModel.getItemLayoutId(), container, true);
        binding.setVariable(ViewModelActivity.VARIABLE_DATA, viewModel);
        viewModel.attach(new ViewInterface<ViewDataBinding>() {
            @Override
            public ViewDataBinding getBinding() {
                return binding;
            }

            @Override
            public Context getContext() {
                return container.getContext();
            }
        });
        viewModel.onViewAttached(binding.getRoot());
    }
}
