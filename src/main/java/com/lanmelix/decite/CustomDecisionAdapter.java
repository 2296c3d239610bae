/*
 * Backs a list view with an option list that the caller owns and that the adapter edits in place.
 * Typing in a row's field overwrites that row's entry, and a row's add and remove buttons insert
 * or delete an entry and redraw the list. Every change, typed or from a button, is reported to the
 * callback given to the constructor, with an empty message. The caller sets defaultText, which
 * starts the text of each new option.
 */
package com.lanmelix.decite;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Rows of the custom list: each option can be edited, and options can be added after it or removed.
 */
public class CustomDecisionAdapter extends BaseAdapter {
	/**
	 * The number after this prefix is the list size after the add.
	 */
	public String defaultText;
	private final ArrayList<String> optionsList;
	private final Context context;
	private final Handler.Callback onListModified;

	public CustomDecisionAdapter(ArrayList<String> optionsList, Context context, Handler.Callback onListModified) {
		this.optionsList = optionsList;
		this.context = context;
		this.onListModified = onListModified;
	}

	@Override
	public int getCount() {
		return optionsList.size();
	}

	@Override
	public Object getItem(int position) {
		return optionsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The text watcher is added once for each inflated row; a recycled row keeps its watcher,
		// and only its tag changes.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_custom, parent, false);
			final EditText newOption = convertView.findViewById(R.id.customOption);
			newOption.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void afterTextChanged(Editable s) {
					// The tag holds the position that the row shows now.
					optionsList.set((Integer) newOption.getTag(), s.toString());
					listModified();
				}
			});
		}
		EditText option = convertView.findViewById(R.id.customOption);
		// The tag is set before setText, because setText fires the watcher, which writes back
		// through the tag.
		option.setTag(position);
		// Setting the same text again would move the cursor of a row that is being typed in.
		if (!option.getText().toString().equals(optionsList.get(position))) {
			option.setText(optionsList.get(position));
		}
		convertView.findViewById(R.id.btnAddOption).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starting from "Option 1", adding after row 0 gives "Option 1", "Option 2";
				// adding after row 0 again puts "Option 3" at index 1, so the numbers follow the
				// list size and not the order of the rows.
				optionsList.add(position + 1, defaultText + (optionsList.size() + 1));
				notifyDataSetChanged();
				listModified();
			}
		});
		convertView.findViewById(R.id.btnRemoveOption).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// At least one option stays, to decide from.
				if (optionsList.size() > 1) {
					optionsList.remove(position);
					notifyDataSetChanged();
					listModified();
				}
			}
		});
		return convertView;
	}

	private void listModified() {
		// The callback gets the same kind of empty message for typing, adding and removing, so it
		// cannot tell them apart.
		onListModified.handleMessage(Message.obtain());
	}
}
