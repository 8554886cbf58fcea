/*
 * Holds the final state of a continuation: its result, an optional cancel handler and
 * onCancellation callback, an idempotent-resume token and a cancellation cause, with every field
 * final. To change a field, make a new instance with copy or copy$default. When cancellation
 * happens, dispatchCancellation passes one cause to whichever of the two handlers is set. equals
 * and hashCode use all five fields, so two instances with equal fields are interchangeable.
 */
package unnamed;

final class CompletedContinuation {
   public final Object result;
   public final CheckCompletion cancelHandler;
   public final v81<Throwable, UnitObject> onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   public CompletedContinuation(Object result, CheckCompletion cancelHandler, v81<? super Throwable, UnitObject> onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = (v81<Throwable, UnitObject>)onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   // Bits of the mask mark the arguments left at their defaults
   public CompletedContinuation(Object result, CheckCompletion cancelHandler, v81 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, qr0 marker) {
      // The result is passed on in every case, while bits 2, 4, 8 and 16 replace the handler,
      // callback, token and cause with null; for example, mask 6 drops only cancelHandler and
      // onCancellation.
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation,
              (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
   }

   /**
    * Each set mask bit takes that field from source instead of the argument; for example, mask 29
    * (1+4+8+16) keeps everything from source but the new cancelHandler.
    */
   public static CompletedContinuation copy$default(CompletedContinuation source, Object result, CheckCompletion cancelHandler, v81 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object marker) {
      if ((mask & 1) != 0) {
         result = source.result;
      }

      if ((mask & 2) != 0) {
         cancelHandler = source.cancelHandler;
      }

      if ((mask & 4) != 0) {
         onCancellation = source.onCancellation;
      }

      if ((mask & 8) != 0) {
         idempotentResume = source.idempotentResume;
      }

      if ((mask & 16) != 0) {
         cancelCause = source.cancelCause;
      }

      return source.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   public final CompletedContinuation copy(Object result, CheckCompletion cancelHandler, v81<? super Throwable, UnitObject> onCancellation, Object idempotentResume, Throwable cancelCause) {
      return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   /**
    * A non-null cancelCause is the only test, so an instance built without a cause reports false
    * even if handlers are present.
    */
   public final boolean hasCancelCause() {
      boolean hasCause;
      if (this.cancelCause != null) {
         hasCause = true;
      } else {
         hasCause = false;
      }

      return hasCause;
   }

   public final void dispatchCancellation(CancellableContinuation2<?> cont, Throwable cause) {
      // The cancel handler runs before the onCancellation callback, each only when non-null, and
      // both get the same cause.
      CheckCompletion handler = this.cancelHandler;
      if (handler != null) {
         cont.callCancelHandler(handler, cause);
      }

      v81<Throwable, UnitObject> callback = this.onCancellation;
      if (callback != null) {
         cont.callOnCancellation(callback, cause);
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedContinuation)) {
         return false;
      } else {
         // Fields are compared with nk1.b in declaration order, and the first pair that differs
         // returns false.
         CompletedContinuation that = (CompletedContinuation)other;
         if (!nk1.b(this.result, that.result)) {
            return false;
         } else if (!nk1.b(this.cancelHandler, that.cancelHandler)) {
            return false;
         } else if (!nk1.b(this.onCancellation, that.onCancellation)) {
            return false;
         } else if (!nk1.b(this.idempotentResume, that.idempotentResume)) {
            return false;
         } else if (!nk1.b(this.cancelCause, that.cancelCause)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Null fields add 0, and the usual 31-multiplier chain follows field order; a result hashing
      // to 1 with all else null gives 31^4 = 923521.
      int callbackHash = 0;
      Object value = this.result;
      int resultHash;
      if (value != null) {
         resultHash = value.hashCode();
      } else {
         resultHash = 0;
      }

      CheckCompletion handler = this.cancelHandler;
      int handlerHash;
      if (handler != null) {
         handlerHash = handler.hashCode();
      } else {
         handlerHash = 0;
      }

      v81<Throwable, UnitObject> callback = this.onCancellation;
      if (callback != null) {
         callbackHash = callback.hashCode();
      }

      value = this.idempotentResume;
      int resumeHash;
      if (value != null) {
         resumeHash = value.hashCode();
      } else {
         resumeHash = 0;
      }

      Throwable cause = this.cancelCause;
      int causeHash = 0;
      if (cause != null) {
         causeHash = cause.hashCode();
      }

      return (((resultHash * 31 + handlerHash) * 31 + callbackHash) * 31 + resumeHash) * 31 + causeHash;
   }

   @Override
   public String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
   }
}
