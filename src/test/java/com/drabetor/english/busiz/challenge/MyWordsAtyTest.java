/*
 * Opens the word book with 2 of 5 words and type VPSE, waits for its rows, and reads each row as
 * its texts joined by spaces: letter, a number, the word and its meaning. The tests tap a word for
 * its meaning dialog and toggle the proficiency switch twice.
 */
package com.drabetor.english.busiz.challenge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The word book of the exam level, as ChallengeFrag opens it. */
public class MyWordsAtyTest extends AppTestBase {
    /**
     * Set by open; the tests read its title, button and dialog through it.
     */
    MyWordsAty book;

    RecyclerView open() {
        loginAs("13800000001", "123456");
        book = start(MyWordsAty.class, new Intent().putExtra("wordsNow", 2).putExtra("wordsTotal", 5).putExtra("type", "VPSE"));
        RecyclerView rv = book.findViewById(R.id.swipe_target);
        waitUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    static List<String> words(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // For example "C 2 cat 猫" for the third row.
        for (int i = 0; i < rv.getChildCount(); i++) l.add(String.join(" ", texts(rv.getChildAt(i))));
        return l;
    }

    @Test
    public void wordsByLetterAndTheMeaningOfOne() {
        RecyclerView rv = open();
        assertEquals("小学词汇", texts(book.findViewById(R.id.title)).get(0));
        assertEquals(Arrays.asList("A 9 apple 苹果", "B 7 banana 香蕉", "C 2 cat 猫"), words(rv));
        rv.getChildAt(2).findViewById(R.id.english).performClick();
        waitUntil(() -> dialog(book, "") != null);
        View meaning = dialog(book, "");
        assertEquals(Arrays.asList("cat", "猫", "我知道了"), texts(meaning));
    }

    /** The proficiency switch keeps the words not yet mastered (below 7), then gives the A-Z list back. */
    @Test
    public void proficiencyOrderThenAToZ() {
        RecyclerView rv = open();
        book.findViewById(R.id.shunian_button).performClick();
        // Apple at 9 and banana at 7 are not below 7, so only cat at 2 stays.
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("C 2 cat 猫"), words(rv));
        book.findViewById(R.id.shunian_button).performClick();
        waitUntil(() -> rv.getChildCount() == 3);
        assertEquals(Arrays.asList("A 9 apple 苹果", "B 7 banana 香蕉", "C 2 cat 猫"), words(rv));
    }
}
