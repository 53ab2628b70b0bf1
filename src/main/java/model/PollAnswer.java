package model;

/** A row of a bar list (a poll's answer, a rating's share of the reviews): its label, count and percent. */
public class PollAnswer {
    public final String text;
    public final Number progress;
    public final Number percent;
    public final Number count;

    public PollAnswer(String text, Number count, double percent) {
        this.text = text;
        this.count = count;
        this.progress = percent;
        this.percent = percent;
    }
}
