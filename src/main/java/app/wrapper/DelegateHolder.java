/*
 * Holds one AppExceptionsInteractor, fixed at construction and exposed as a public final field.
 */
package app.wrapper;

import app.exceptions.AppExceptionsInteractor;

public final class DelegateHolder {
   public final AppExceptionsInteractor delegate;

   public DelegateHolder(AppExceptionsInteractor appExceptionsInteractor) {
      this.delegate = appExceptionsInteractor;
   }
}
