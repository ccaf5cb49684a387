/*
 * Mutable holder for a text with start and end x, y coordinates.
 */
package app.model;

public final class SpanInfo {
   public String text;
   public int startX;
   public int startY;
   public int endX;
   public int endY;
}
