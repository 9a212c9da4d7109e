package com.zalvonex.android.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An {@link android.widget.ArrayAdapter} that shows all the values of an enum in a
 * {@link android.widget.Spinner} dropdown and shows them with a toString value (which by default is the EnumName.).
 *
 */
public class EnumAdapter<T extends Enum<T>> extends ArrayAdapter<T> {
	/**
	 * Create the enum adapter
	 *
	 * @param context  UI context
	 * @param enumType Enum to show
	 */
	public EnumAdapter(Context context, Class<T> enumType) {
		this(context, enumType, false);
	}

	/**
	 * Resource id 0 is passed because getView and getDropDownView inflate their own rows.
	 */
	public EnumAdapter(Context context, Class<T> enumType, boolean addNullEntry) {
		//noinspection ConstantConditions
		super(context, 0, getConstants(enumType, addNullEntry));
	}

	/**
	 * Method to wrap the array of values in a non-final type.
	 *
	 * @param enumType        Type of enum
	 * @param useNullFirstRow Indicates that the first row should be null
	 */
	private static <E> List<E> getConstants(Class<E> enumType, boolean useNullFirstRow) {
		if (!useNullFirstRow) {
			// Arrays.asList is fixed-size, so add or remove on this adapter throws
			// UnsupportedOperationException.
			return Arrays.asList(enumType.getEnumConstants());
		}

		// With the null row every position shifts by one: position 0 is null and constant i sits
		// at i + 1.
		final ArrayList<E> list = new ArrayList<>(enumType.getEnumConstants().length + 1);
		//noinspection ConstantConditions
		list.add(null);
		list.addAll(Arrays.asList(enumType.getEnumConstants()));

		return list;
	}

	/**
	 * Optional method. Allow you to define a per-enum label in the drop downs (title of the combo box can look different).
	 *
	 * @return Option title. Defaults to {@link #getLabel(Enum)}.
	 */
	public String getTitle(T t) {
		return getLabel(t);
	}

	/**
	 * Looks up a human readable version of an enum item.
	 *
	 * @return A string that represents the enum item. Defaults to {@link Enum#toString()}.
	 */
	public String getLabel(T t) {
		// When addNullEntry is set, this receives null for the leading row, which shows no text.
		return t == null ? "" : t.toString();
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		CheckedTextView entry = (CheckedTextView) view;

		if (entry == null) {
			// Recycled views are cast straight to CheckedTextView, so they must come from this
			// same inflation.
			entry = (CheckedTextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		final T t = getItem(position);
		entry.setText(getTitle(t));
		return entry;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckedTextView entry = (CheckedTextView) view;

		if (entry == null) {
			entry = (CheckedTextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		final T t = getItem(position);
		// The closed spinner shows getLabel, while the open list uses getTitle.
		entry.setText(getLabel(t));
		return entry;
	}
}
