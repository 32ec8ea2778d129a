/*
 * An immutable value pairing a question id with an alert code, with equality and hash based on
 * both.
 */
package app.classroom.ui.model;

public final class CollectFeedback {
    public final int questionId;
    public final int alert;

    public CollectFeedback(int questionId, int alert) {
        this.questionId = questionId;
        this.alert = alert;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollectFeedback)) return false;
        CollectFeedback that = (CollectFeedback) o;
        return questionId == that.questionId && alert == that.alert;
    }

    @Override
    public int hashCode() {
        // For example, questionId 3 and alert 1 give 3*31+1 = 94.
        return questionId * 31 + alert;
    }

    @Override
    public String toString() {
        return "CollectFeedback(questionId=" + questionId + ", alert=" + alert + ")";
    }
}
