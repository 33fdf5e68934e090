/*
 * Callback given to WordItemSortAdapter; the activity's implementation shows the tapped word in a
 * dialog.
 */
package com.drabetor.english.busiz.challenge;

import com.drabetor.english.meta.resp.ChallengeWordItemList;

public interface OnWordItemClickListener {
    void showSingleChoiceDialog(ChallengeWordItemList.ChallengeWordItem wordItem);
}
