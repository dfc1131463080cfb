package com.brinotia.MTS.utils;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * On-screen number pad of the order screens: digits, point, delete and done for the registered
 * EditTexts, plus six step keys that add updateValue's amounts (three up, three down) to the
 * number in the field. Touching a registered field shows the pad instead of the soft keyboard.
 */
public class NumpadKeyboard extends LinearLayout {

	public interface OnCloseNumpadKeyBoard {
		void onCloseNumpad();
	}

	public interface IKeyboardAction {
		void onAction(boolean isShow);
	}

	public boolean isKeyboardShowing;

	private final ArrayList<EditText> editTexts = new ArrayList<EditText>();
	private EditText current;
	private OnCloseNumpadKeyBoard closeListener;
	private IKeyboardAction keyboardListener;
	/**
	 * Indexes 0 to 2 raise the value and 3 to 5 lower it. The order matches stepButtons from left
	 * to right.
	 */
	private final double[] steps = { 1000, 500, 100, -1000, -500, -100 };
	/**
	 * A step never leaves the field below this. There is no upper bound.
	 */
	private double minValue = 0;
	/**
	 * Stored for callers only; the pad itself never reads it.
	 */
	private int typeFromTextView;
	private final Button[] stepButtons = new Button[6];

	public NumpadKeyboard(Context context) {
		super(context);
		init();
	}

	public NumpadKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		LinearLayout stepRow = row();
		for (int i = 0; i < 6; i++) {
			final int index = i;
			stepButtons[i] = key(stepRow, "", new OnClickListener() {
				@Override
				public void onClick(View v) {
					step(steps[index]);
				}
			});
		}
		// Runs after the loop because it writes to stepButtons, which must be filled first.
		updateStepTexts();
		String[][] keys = { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { ".", "0", "⌫" } };
		for (String[] line : keys) {
			LinearLayout r = row();
			for (final String k : line) {
				key(r, k, new OnClickListener() {
					@Override
					public void onClick(View v) {
						press(k);
					}
				});
			}
		}
		LinearLayout last = row();
		key(last, "OK", new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNumericKeyboard();
			}
		});
		// Starts hidden to match isKeyboardShowing being false.
		setVisibility(GONE);
	}

	private LinearLayout row() {
		LinearLayout r = new LinearLayout(getContext());
		r.setOrientation(HORIZONTAL);
		addView(r, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return r;
	}

	private Button key(LinearLayout r, String text, OnClickListener l) {
		Button b = new Button(getContext());
		b.setText(text);
		b.setGravity(Gravity.CENTER);
		b.setOnClickListener(l);
		r.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return b;
	}

	private void updateStepTexts() {
		for (int i = 0; i < 6; i++) {
			// For example, 1000.0 gives "+1000" and 0.5 gives "+0.5". Negatives already carry "-",
			// and 0 gets no sign.
			String s = BigDecimal.valueOf(steps[i]).stripTrailingZeros().toPlainString();
			stepButtons[i].setText(steps[i] > 0 ? "+" + s : s);
		}
	}

	/**
	 * Shows the pad for the field instead of the soft keyboard when the field is touched.
	 */
	public void registerEditText(final EditText editText) {
		// Null and repeated fields are ignored, so each field gets one touch listener.
		if (editText == null || editTexts.contains(editText)) {
			return;
		}
		editTexts.add(editText);
		editText.setShowSoftInputOnFocus(false);
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					editText.requestFocus();
					showNumericKeyboard(editText);
				}
				// Returns false so the EditText still places the cursor on the touch.
				return false;
			}
		});
	}

	public void showNumericKeyboard(EditText editText) {
		// The target field switches even when the pad is already showing. The listener fires only
		// on the hidden-to-shown change.
		current = editText;
		if (!isKeyboardShowing) {
			isKeyboardShowing = true;
			setVisibility(VISIBLE);
			if (keyboardListener != null) {
				keyboardListener.onAction(true);
			}
		}
	}

	public void hideNumericKeyboard() {
		// Returns early so both listeners fire once per close.
		if (!isKeyboardShowing) {
			return;
		}
		isKeyboardShowing = false;
		setVisibility(GONE);
		if (keyboardListener != null) {
			keyboardListener.onAction(false);
		}
		if (closeListener != null) {
			closeListener.onCloseNumpad();
		}
	}

	/**
	 * Amounts of the step keys: three added, three added as negatives, and the least value that a
	 * step may leave in the field.
	 */
	public void updateValue(double incHigh, double incMedium, double incLow, double decHigh,
			double decMedium, double decLow, double min) {
		// The three lowering amounts are added as given, so pass them negative, such as -1000.
		steps[0] = incHigh;
		steps[1] = incMedium;
		steps[2] = incLow;
		steps[3] = decHigh;
		steps[4] = decMedium;
		steps[5] = decLow;
		minValue = min;
		updateStepTexts();
	}

	public void setTypeFromTextView(int typeFromTextView) {
		this.typeFromTextView = typeFromTextView;
	}

	public int getTypeFromTextView() {
		return typeFromTextView;
	}

	public void setOnCloseNumpad(OnCloseNumpadKeyBoard listener) {
		closeListener = listener;
	}

	public void setOnKeyboardListener(IKeyboardAction listener) {
		keyboardListener = listener;
	}

	private void press(String k) {
		if (current == null) {
			return;
		}
		Editable text = current.getText();
		// getSelectionStart gives -1 when there is no cursor, which is clamped to 0 here.
		int start = Math.max(current.getSelectionStart(), 0);
		int end = Math.max(current.getSelectionEnd(), 0);
		if ("⌫".equals(k)) {
			if (start != end) {
				// The selection may run backwards, hence min and max.
				text.delete(Math.min(start, end), Math.max(start, end));
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else {
			// A second point is refused even when the selection covers the existing one.
			if (".".equals(k) && text.toString().contains(".")) {
				return;
			}
			text.replace(Math.min(start, end), Math.max(start, end), k);
		}
	}

	private void step(double amount) {
		if (current == null) {
			return;
		}
		// Commas are dropped as grouping, so "1,500" reads as 1500.
		String raw = current.getText().toString().replace(",", "");
		BigDecimal value;
		try {
			value = raw.length() == 0 ? BigDecimal.ZERO : new BigDecimal(raw);
		} catch (NumberFormatException e) {
			// Empty or unparsable text counts as 0.
			value = BigDecimal.ZERO;
		}
		// BigDecimal.valueOf goes through Double.toString, so a step of 0.1 adds exactly 0.1.
		value = value.add(BigDecimal.valueOf(amount));
		// For example, 300 with a step of -500 and min 0 gives 0.
		if (value.compareTo(BigDecimal.valueOf(minValue)) < 0) {
			value = BigDecimal.valueOf(minValue);
		}
		// Written back without commas or trailing zeros, so "1,500" plus 100 gives "1600".
		String s = value.stripTrailingZeros().toPlainString();
		current.setText(s);
		current.setSelection(s.length());
	}
}
