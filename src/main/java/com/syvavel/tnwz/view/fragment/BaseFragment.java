/*
 * Base for data-binding fragments. The binding is inflated on the first onCreateView and kept for
 * the fragment's lifetime, and onViewReady is called once right after that. onInit runs once, on
 * the first onResume. Subclasses supply only the layout and these two hooks.
 */
package com.syvavel.tnwz.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Inflates the binding once per fragment and calls onViewReady, then onInit when first shown.
 * Subclasses register on EventBus themselves.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    /**
     * Set on the first onResume so that onInit is not repeated when the fragment resumes again.
     */
    private boolean inited = false;

    public abstract int getLayoutRes();

    public abstract void onViewReady();

    public abstract void onInit();

    public T getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView reuses the stored binding, so onViewReady never runs twice for one
        // instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
            onViewReady();
        } else if (binding.getRoot().getParent() instanceof ViewGroup) {
            // A pager recreates the view: hand back the same one.
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!inited) {
            inited = true;
            onInit();
        }
    }
}
