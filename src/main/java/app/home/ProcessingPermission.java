/*
 * Immutable update carrying one permission flag, compared and hashed by that flag alone.
 */
package app.home;

public final class ProcessingPermission extends MenuButtonUpdater {
   public final boolean isGranted;

   public ProcessingPermission(boolean isGranted) {
      this.isGranted = isGranted;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProcessingPermission)) {
         return false;
      } else {
         ProcessingPermission permission = (ProcessingPermission)other;
         return this.isGranted == permission.isGranted;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.isGranted);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProcessingPermission(isGranted=");
      builder.append(this.isGranted);
      builder.append(")");
      return builder.toString();
   }
}
