/*
 * An immutable value of five ints (icon, title, description, header background and color) with
 * field-by-field equality, a hash built with multiplier 31 and a Page(...) string.
 */
package app.files;

import util.DataClassParts;

public final class Page {
   public final int color;
   public final int description;
   public final int headerBackground;
   public final int icon;
   public final int title;

   /**
    * The argument order differs from the field declaration order: icon comes first and color last.
    */
   public Page(int icon, int title, int description, int headerBg, int color) {
      this.icon = icon;
      this.title = title;
      this.description = description;
      this.headerBackground = headerBg;
      this.color = color;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Page) {
            Page page = (Page) other;
            if (this.icon == page.icon && this.title == page.title && this.description == page.description && this.headerBackground == page.headerBackground && this.color == page.color) {
               return true;
            }
         }

         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // The chain starts with icon times 31, folds in title, description and header background
      // through hashStep, and adds color last without a multiply.
      int result = Integer.hashCode(this.icon) * 31;
      result = DataClassParts.hashStep(this.title, result, 31);
      result = DataClassParts.hashStep(this.description, result, 31);
      result = DataClassParts.hashStep(this.headerBackground, result, 31);
      return Integer.hashCode(this.color) + result;
   }

   @Override
   public final String toString() {
      // In the text, the description field appears under the label desc.
      StringBuilder builder = (new StringBuilder("Page(icon=")).append(this.icon).append(", title=").append(this.title).append(", desc=").append(this.description).append(", headerBg=").append(this.headerBackground).append(", color=");
      return DataClassParts.finishToString(this.color, ")", builder);
   }
}
