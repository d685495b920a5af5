/*
 * Base holder that keeps a data-binding object beside its root view, with subclasses filling views
 * from one item.
 */
package com.syvavel.tnwz.view.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecycleViewHolder<T,V: ViewDataBinding> (var binding: V): RecyclerView.ViewHolder(binding.root){
    abstract fun bindData(data: T)
}
