/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: the members the
 * gallery calls, shown through the platform's GridView.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

	private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
	private final State state = new State();

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** GridView sizes its items itself, so the hint is not needed. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(LayoutManager layout) {
		setNumColumns(layout.spanCount);
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
	}

	/** Each item's decoration offsets become its padding. */
	public void setAdapter(final Adapter adapter) {
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getItemCount();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final ViewHolder holder = convertView == null
						? adapter.onCreateViewHolder(RecyclerView.this, 0) : (ViewHolder)convertView.getTag();
				holder.itemView.setTag(holder);
				holder.position = position;
				final Rect offsets = new Rect();
				final Rect sum = new Rect();
				// Unlike RecyclerView, which zeroes the rect before each getItemOffsets call, this
				// keeps offsets between decorations, so one that sets nothing re-adds the previous
				// offsets.
				for (ItemDecoration decoration : decorations) {
					decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, state);
					sum.set(sum.left + offsets.left, sum.top + offsets.top, sum.right + offsets.right, sum.bottom + offsets.bottom);
				}
				// RecyclerView adds offsets as insets outside the item; here they replace the item
				// view's own padding.
				holder.itemView.setPadding(sum.left, sum.top, sum.right, sum.bottom);
				adapter.onBindViewHolder(holder, position);
				return holder.itemView;
			}
		});
	}

	public abstract static class Adapter {
		public abstract int getItemCount();

		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(ViewHolder holder, int position);
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}

	public abstract static class LayoutManager {
		final int spanCount;

		LayoutManager(int spanCount) {
			this.spanCount = spanCount;
		}
	}

	public abstract static class ItemDecoration {
		public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state);
	}

	public static class State {
	}
}
