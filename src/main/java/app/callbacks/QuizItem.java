/*
 * Holds one quiz question: its group, its answer code, the question and four option texts, and
 * optional image and media names. Text fields default to empty strings, so an item that is never
 * filled has no null text. The copy constructor copies every field, so changing the copy's fields
 * leaves the source item unchanged.
 */
package app.callbacks;

import java.io.Serializable;

public final class QuizItem implements Serializable {
    public int groupId;
    public String imageName = "";
    public String secondaryMedia = "";
    /**
     * A single digit names the correct option from 1 to 4; multi-digit values list several correct
     * options.
     */
    public int answerIndex;
    public int itemId;
    public String option1 = "";
    public String option2 = "";
    public String option3 = "";
    public String option4 = "";
    /**
     * 0 means not yet answered; any other value is compared with answerIndex to decide
     * correctness.
     */
    public int progress;
    public String question = "";

    public QuizItem() {
    }

    public QuizItem(QuizItem quizItem) {
        this.itemId = quizItem.itemId;
        this.groupId = quizItem.groupId;
        this.answerIndex = quizItem.answerIndex;
        this.progress = quizItem.progress;
        this.question = quizItem.question;
        this.option1 = quizItem.option1;
        this.option2 = quizItem.option2;
        this.option3 = quizItem.option3;
        this.option4 = quizItem.option4;
        this.imageName = quizItem.imageName;
        this.secondaryMedia = quizItem.secondaryMedia;
    }
}
