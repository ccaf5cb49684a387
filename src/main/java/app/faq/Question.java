/*
 * Immutable pair of two ints, question and answer, with value-based equality, hashing and a
 * readable toString.
 */
package app.faq;

public final class Question {
    public final int answer;
    public final int question;

    /**
     * The first argument becomes question and the second becomes answer.
     */
    public Question(int i, int i2) {
        this.question = i;
        this.answer = i2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Question) && this.question == ((Question) obj).question && this.answer == ((Question) obj).answer;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is 31 times the question hash plus the answer hash; for example, question 2 and
        // answer 5 give 67.
        return Integer.hashCode(this.answer) + (Integer.hashCode(this.question) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Question(question=");
        sb.append(this.question);
        sb.append(", answer=");
        sb.append(this.answer);
        sb.append(")");
        return sb.toString();
    }
}
