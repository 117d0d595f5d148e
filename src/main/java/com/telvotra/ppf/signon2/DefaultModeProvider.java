/*
 * Fallback ModeProvider installed by SessionConnection.reset; it always reports mode 0.
 */
package com.telvotra.ppf.signon2;

final class DefaultModeProvider implements ModeProvider
{
   @Override
   public final int getMode()
   {
      return 0;
   }
}
