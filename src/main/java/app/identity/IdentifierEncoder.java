/*
 * Singleton encoder that writes a source's identifier field under the "identifier" key; the source
 * must be a PopupTranslationSerializer, or the cast throws ClassCastException.
 */
package app.identity;

import java.io.IOException;

public final class IdentifierEncoder implements M2.d {
   public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
   public static final M2.c identifierKey = M2.c.a("identifier");

   @Override
   public final void a(Object obj, Object obj2) throws IOException {
      IdentifierSource source = (IdentifierSource)obj;
      M2.e context = (M2.e)obj2;
      context.g(identifierKey, ((PopupTranslationSerializer)source).identifier);
   }
}
