// Stand-in for the io.ganguo Android library (not served by any registry): an activity that is the
// view of its view model.
package io.ganguo.library.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import io.ganguo.library.viewmodel.view.ActivityInterface;

public abstract class ViewModelActivity<B extends ViewDataBinding, VM extends BaseViewModel>
        extends Activity implements ActivityInterface<B> {
    /** The "data" variable of every binding (DataBinderMapper's BR list). */
    static final int VARIABLE_DATA = 2;

    private B binding;
    private VM viewModel;

    public abstract VM createViewModel();

    public abstract void onViewAttached(VM viewModel);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        binding = DataBindingUtil.setContentView(this, viewModel.getItemLayoutId());
        binding.setVariable(VARIABLE_DATA, viewModel);
        viewModel.attach(this);
        viewModel.onViewAttached(binding.getRoot());
        onViewAttached(viewModel);
    }

    @Override
    protected void onDestroy() {
        viewModel.end();
        super.onDestroy();
    }

    @Override
    public B getBinding() {
        return binding;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
