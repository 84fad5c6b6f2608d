/*
 * Dialog button listener whose mode, fixed at construction, selects what a click does. Only modes
 * 0 and 6 dismiss the dialog. Every other mode, including values outside 0 to 11, returns without
 * doing anything.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public NoOpClickListener(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Mode 0 dismisses directly and mode 6 dismisses through ignoreAction6; the other helpers
		// have empty bodies, so the dialog's default button behaviour is all that happens.
		switch (mode) {
			case 0:
				dialog.dismiss();
				return;
			case 1:
				return;
			case 2:
				ignoreAction2(dialog, which);
				return;
			case 3:
				ignoreAction3(dialog, which);
				return;
			case 4:
				ignoreAction4(dialog, which);
				return;
			case 5:
				ignoreAction5(dialog, which);
				return;
			case 6:
				ignoreAction6(dialog, which);
				return;
			case 7:
				ignoreAction7(dialog, which);
				return;
			case 8:
				ignoreAction8(dialog, which);
				return;
			case 9:
				ignoreAction9(dialog, which);
				return;
			case 10:
				ignoreAction10(dialog, which);
				return;
			case 11:
				ignoreAction11(dialog, which);
				return;
			default:
				return;
		}
	}

	private void ignoreAction2(DialogInterface dialog, int which) {
	}

	private void ignoreAction3(DialogInterface dialog, int which) {
	}

	private void ignoreAction4(DialogInterface dialog, int which) {
	}

	private void ignoreAction5(DialogInterface dialog, int which) {
	}

	private void ignoreAction6(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private void ignoreAction7(DialogInterface dialog, int which) {
	}

	private void ignoreAction8(DialogInterface dialog, int which) {
	}

	private void ignoreAction9(DialogInterface dialog, int which) {
	}

	private void ignoreAction10(DialogInterface dialog, int which) {
		// do nothing
	}

	private void ignoreAction11(DialogInterface dialog, int which) {
	}
}
