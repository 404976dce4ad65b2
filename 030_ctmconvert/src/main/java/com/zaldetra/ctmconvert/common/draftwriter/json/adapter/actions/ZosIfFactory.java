/*
 * Builds the z/OS-specific If condition for one On statement and a code string, and returns it as
 * an OrElseGetter so the caller can pick the result or a fallback. A PGMS value selects the kind
 * of step condition: ANYSTEP becomes a number-of-failures If when the code starts with FC and an
 * any-step If otherwise, +EVERY and +JOBRC have their own types, and any other value is a named
 * program step. A PATTERN value is chained as a further alternative that builds an output-pattern
 * If from the statement's column fields. Step conditions take their return codes from the
 * comma-separated code.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.generated.json.models.if_schema.If;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.IfNumberOfFailures;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.BaseProgramStep;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.BaseZosIf;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.IfAnyProgramStep;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.IfEveryProgramStep;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.IfJobRcCodes;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.IfOutputPattern;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.zos.IfSpecificProgramStep;

import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

class ZosIfFactory {
	/**
	 * Creates an If statement based on the On statement.
	 */
	public OrElseGetter<If> createZosIf(Properties onStatement, String code) {
		// PGMS is checked first; PATTERN is offered only as the next alternative in the chain.
		return new EmptyOrElseGetter<If>()
				.orIfNotNullGet(onStatement.getProperty("PGMS"), pgmsValue -> {
					If ifStatement;
					// Any PGMS value other than the three keywords is taken as a program name.
					switch (pgmsValue) {
						case "ANYSTEP" -> ifStatement = createZosIfBasedOnAnyStep(onStatement, code);
						case "+EVERY" -> ifStatement = createZosEveryProgramStep(onStatement, code);
						case "+JOBRC" -> ifStatement = createZosJobRc(code);
						default -> ifStatement = createZosSpecificProgramStep(onStatement, code);
					}
					return ifStatement;
				})
				.orIfNotNullGet(
						onStatement.getProperty("PATTERN"),
						() -> createZosIfOutputPattern(onStatement));
	}

	private IfOutputPattern createZosIfOutputPattern(Properties onStatement) {
		// FROM_COLUMN and TO_COLUMN are copied as strings, and an absent property passes null.
		return new IfOutputPattern()
				.withOutputPattern(onStatement.getProperty("PATTERN"))
				.withFromColumn(onStatement.getProperty("FROM_COLUMN"))
				.withToColumn(onStatement.getProperty("TO_COLUMN"));
	}

	private If createZosIfBasedOnAnyStep(Properties onStatement, final String code) {
		If anIf;
		// Example: code FC3 yields a number-of-failures If with value 3, while any code without
		// the FC prefix is read as return codes.
		if (code.startsWith("FC")) {
			anIf = createZosIfNumberOfFailures(code);
		} else {
			anIf = createZosAnyProgramStep(onStatement, code);
		}
		return anIf;
	}

	/**
	 * Creates a specific program step If using the return codes and the PGMS and PROCS values.
	 */
	private If createZosSpecificProgramStep(Properties onStatement, final String code) {
		return createZosProgramStep(onStatement,
				code,
				new IfSpecificProgramStep().withProgram(onStatement.getProperty("PGMS")));
	}

	private If createZosProgramStep(Properties onStatement, final String code, BaseProgramStep baseProgramStep) {
		// PROCS is set the same way for specific, any and every step conditions; a missing PROCS
		// gives null.
		return createBaseZosIf(code, baseProgramStep.withProcedure(onStatement.getProperty("PROCS")));
	}

	private BaseZosIf createBaseZosIf(final String code, BaseZosIf baseZosIf) {
		return baseZosIf.withReturnCodes(splitCodeToReturnCodes(code));
	}

	@NotNull
	private List<String> splitCodeToReturnCodes(final String code) {
		// Example: "4,8" gives ["4","8"], and a code without commas gives a one-item list; the
		// List.of result is immutable.
		return List.of(code.split(","));
	}

	private IfNumberOfFailures createZosIfNumberOfFailures(String code) {
		return new IfNumberOfFailures()
				.withType(IfNumberOfFailures.Type.IF_Z_OS_NUMBER_OF_FAILURES)
				.withNumberOfFailures(extractNumberOfFailuresFromCode(code));
	}

	@NotNull
	private static String extractNumberOfFailuresFromCode(String code) {
		// Drops the two-character FC prefix the caller checked and keeps the rest as an unparsed
		// string, so FC12 gives 12.
		return code.substring(2);
	}

	/**
	 * Creates an any program step If (ANYSTEP) using the return codes and the PROCS value.
	 */
	private If createZosAnyProgramStep(Properties onStatement, String code) {
		return createZosProgramStep(onStatement, code, new IfAnyProgramStep());
	}

	/**
	 * Creates an every program step If (+EVERY) using the return codes and the PROCS value.
	 */
	private If createZosEveryProgramStep(Properties onStatement, String code) {
		return createZosProgramStep(onStatement, code, new IfEveryProgramStep());
	}

	/**
	 * The job return-code condition carries only the return codes; PGMS and PROCS are not copied.
	 */
	private If createZosJobRc(String code) { return createBaseZosIf(code, new IfJobRcCodes()); }
}
