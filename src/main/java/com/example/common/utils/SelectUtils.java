package com.example.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picker dialogs that write the user's choice into a TextView.
 */
public class SelectUtils {

    /**
     * Picks a date and then a time, written as "yyyy-MM-dd HH:mm".
     */
    public static void selectYear2(final TextView textView, final Context context, final String title) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            TimePickerDialog timeDialog = new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                textView.setText(format(calendar, "yyyy-MM-dd HH:mm"));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timeDialog.setTitle(title);
            timeDialog.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    /**
     * Picks a date, written as "yyyy-MM-dd".
     */
    public static void selectYear(final TextView textView, Context context, String title) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            textView.setText(format(calendar, "yyyy-MM-dd"));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    /**
     * Picks one of the items, written into the TextView; the item it shows now starts checked.
     */
    public static void selectRadioButton(final List<String> items, Context context, final TextView textView, String title) {
        final String[] array = items.toArray(new String[0]);
        int checked = items.indexOf(textView.getText().toString());
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(array, checked, (dialog, which) -> {
                    textView.setText(array[which]);
                    dialog.dismiss();
                })
                .show();
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
