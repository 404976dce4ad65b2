/*
 * Action DOSYSOUT for handling output. The operation is required and is written under OPTION using
 * its text form. The destination, under PAR, and the source class, under FROM, are written only
 * when they have been set.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Optional;
import java.util.Properties;

public class DoOutput extends Do {
		public enum Operation {
				Copy("Copy"), //
				File("File"), //
				Delete("Delete"), //
				Move("Move"), //
				NewDest("NewDest"), //
				/**
				 * The text written is taken from the constructor argument, not from the constant's
				 * name.
				 */
				Print("Release"), //
				Release("Release"),
				ChangeClass("ChangeClass");

				private final String operation;

				Operation(String operation) {
						this.operation = operation;
				}

				@Override
				public String toString() {
						return operation;
				}
		}

		private Optional<String> destination = Optional.empty();
		private Operation operation;
		private Optional<String> fromClass = Optional.empty();

		public DoOutput(Operation operation) {
				super("DOSYSOUT");
				this.operation = operation;
		}

		@Override
		protected Properties getDoProperties() {
				Properties ret = new Properties();
				destination.ifPresent(des -> ret.put("PAR", des));
				// operation must be non-null, or toString fails here.
				ret.setProperty("OPTION", operation.toString());
				fromClass.ifPresent(fromClass -> ret.setProperty("FROM", fromClass));
				return ret;
		}

		public DoOutput setDestination(String destination) {
				// Passing null clears a destination that was set earlier.
				this.destination = Optional.ofNullable(destination);
				return this;
		}

		public DoOutput setFromClass(String fromClass) {
				this.fromClass = Optional.ofNullable(fromClass);
				return this;
		}
}
