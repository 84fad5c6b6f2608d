/*
 * Plain holder for one scoreitem row, filled by AppStorage.readScore.
 */
package app.callbacks;

public final class ScoreItem {
    public long rowId;
    public String title;
    public String subtitle;
    public double score;
}
