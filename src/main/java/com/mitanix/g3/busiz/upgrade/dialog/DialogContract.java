package com.mitanix.g3.busiz.upgrade.dialog;

/** Upgrade dialog: the views show it, OpenUpgradeDialog acts on the user's choice. */
public interface DialogContract {

    interface View {
        void intoDownload();

        void disablePositiveBtn();

        void setProgress(int progress);

        void dismiss();

        void showDialog(String title, String msg);

        void toggleBackNotForce();
    }

    interface Presenter {
        void download();

        void cancel();
    }

    interface NonForcePresenter extends Presenter {
        /** The download goes on without a dialog. */
        void background();

        /** Whether optional updates are still shown (setting "display"). */
        boolean isDisplay();
    }
}
