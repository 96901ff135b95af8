/*
 * Base class for the list view holders. The constructor binds the annotated views, makes the whole
 * row clickable and keeps the view's context for subclasses. A row click is turned into an adapter
 * position and passed to an optional item-click listener. A static helper inflates a row layout
 * for the subclass factory methods.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import uk.co.misatix.android.adapters.listeners.OnItemClickListener;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	protected Context context;
	protected View containerView;
	private OnItemClickListener onItemClickListener;


	protected BaseViewHolder(View containerView, OnItemClickListener onItemClickListener)
	{
		super(containerView);

		ButterKnife.bind(this, containerView);
		containerView.setOnClickListener(this);
		this.containerView = containerView;
		this.context = containerView.getContext();
		this.onItemClickListener = onItemClickListener;
	}


	protected BaseViewHolder(View containerView)
	{
		this(containerView, null);
	}


	/**
	 * attachToRoot is false because the RecyclerView attaches the row itself. Passing parent still
	 * lets the layout's params be read from the parent.
	 */
	public static View getContentView(int layoutId, ViewGroup parent)
	{
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}


	/**
	 * Subclasses that pass a null listener get a clickable row that does nothing.
	 */
	@Override
	public void onClick(View view)
	{
		if (onItemClickListener != null)
		{
			// -1 means the holder has no adapter position
			if (getAdapterPosition() != -1)
			{
				onItemClickListener.onItemClick(getAdapterPosition());
			}
		}
	}


}
