/*
 * Update with no fields: every TvUpdateState equals every other, the hash is a constant, and
 * toString always reports isOnTv=false.
 */
package app.home;

public final class TvUpdateState extends MenuButtonUpdater {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof TvUpdateState) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(false);
   }

   @Override
   public final String toString() {
      return "UpdateIsOnTv(isOnTv=false)";
   }
}
