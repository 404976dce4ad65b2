/*
 * Turns a file-operation entity into a Command task by building one shell command line from the
 * entity's child elements. convertTaskType reads OPERATION, hands off to one builder per
 * operation, applies the FAIL_ON_NO_WORK rule, then stores the text through setCmdLine. The
 * builders read SOURCE_PATH, TARGET_PATH, WRITEOVER and TEXT through getAttributeBy and choose
 * Windows or Unix syntax from isWindows. Copy and move share CommandConverter, which holds the
 * overwrite flag and the path separator swap. An unknown operation logs a warning and yields the
 * shared empty CommandLine.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Optional;

import org.w3c.dom.Element;

public class FileTask extends ZenaTask {

    public FileTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    public String getControlMTaskType() {
        return "Command";
    }

    @Override
    protected void convertTaskType() {
        CommandLine cmdline;

        // A missing OPERATION becomes the empty string, which falls to the default branch and is
        // reported as unsupported.
        String operation = getAttributeBy("OPERATION").orElse("");

        switch(operation) {
        case "APPEND":
        case "CREATE":
            cmdline = convertAppendOperation();
            break;
        case "COPY":
            cmdline = convertCopyOperation();
            break;
        case "DELDIR":
            cmdline = convertDelDirOperation();
            break;
        case "DELETE":
            cmdline = convertDeleteOperation();
            break;
        case "MKDIR":
            cmdline = convertMkdirOperation();
            break;
        case "MOVE":
        case "RENAME":
            cmdline = convertMoveOrRenameOperation();
            break;
        default:
            cmdline = convertUnsupportedOperation(job, operation);
        }

        // This runs after every branch, including the unsupported one. convertFailOnNoWork leaves
        // the empty line untouched, so that case ends as the single space that toString produces
        // from two empty parts.
        cmdline = cmdline.convertFailOnNoWork(getFailOnNoWork());

        super.setCmdLine(cmdline.toString());
    }

    private CommandLine convertMkdirOperation() {
        String directory = getSourcePath();
        return new CommandLine("mkdir", directory);
    }

    /**
     * APPEND and CREATE share this builder. WRITEOVER picks between > (truncate) and >> (append),
     * so with WRITEOVER absent a CREATE and an APPEND give the same line.
     */
    private CommandLine convertAppendOperation() {
        final String emptyContent = "\"\"";

        String file = getSourcePath();
        boolean overwrite = getOverwrite();

        String redirectOperation = overwrite ? ">" : ">>";
        // Empty TEXT gives a literal pair of double quotes, so echo still has an argument. The
        // empty check runs before trim, so whitespace-only text is trimmed to empty and then goes
        // through quoteIfNotQuoted instead of taking the default.
        String text = getAttributeBy("TEXT")
                .filter(t -> !t.isEmpty())
                .map(String::trim)
                .map(this::quoteIfNotQuoted)
                .orElse(emptyContent);

        // Redirection is folded into the command part and the file is the argument. With WRITEOVER
        // N, toString gives "echo T >> P", where T and P are TEXT and SOURCE_PATH after
        // quoteIfNotQuoted.
        return new CommandLine(String.format("echo %s %s", text, redirectOperation), file);
    }

    /**
     * Only Y, in any case, asks for failure. An absent element or any other value gives false,
     * which makes convertFailOnNoWork add the echo pipe.
     */
    private boolean getFailOnNoWork() {
        return getAttributeBy("FAIL_ON_NO_WORK")
                .map(value -> "Y".equalsIgnoreCase(value))
                .orElse(false);
    }

    private CommandLine convertDelDirOperation() {
        // WRITEOVER doubles as the recursive flag. When it is true, which includes when it is
        // absent, a non-empty directory is removed with rmdir /S /Q or rm -rf; otherwise plain
        // rmdir is used.
        boolean deleteIfNotEmpty = getOverwrite();
        String source = getSourcePath();
        String command;

        if (isWindows()) {
            command = deleteIfNotEmpty ? "rmdir /S /Q" : "rmdir";
        } else {
            command = deleteIfNotEmpty ? "rm -rf" : "rmdir";
        }

        CommandLine line = new CommandLine(command, source);

        return line;
    }

    private CommandLine convertUnsupportedOperation(ZenaJob job, String operation) {
        Reporter.addMessage(job.getMessages(), "WRN15012", job.getTablePathForSons(), new String[] {operation});

        return CommandLine.empty;
    }

    private CommandLine convertMoveOrRenameOperation() {
        boolean overwrite = getOverwrite();
        String source = getSourcePath();
        String target = getTargetPath();

        CommandConverter commandConverter = new MoveConverter(source, target, isWindows(), overwrite);

        return new CommandLine(commandConverter.getCommand(), commandConverter.getArguments());
    }

    private CommandLine convertDeleteOperation() {
        String command = isWindows() ? "del" : "rm";

        // HOURS_DEL_WAIT is used only to raise a warning and does not change the command. A value
        // of exactly "0", or an absent element, raises nothing.
        getAttributeBy("HOURS_DEL_WAIT")
            .filter(v -> !v.equalsIgnoreCase("0"))
            .ifPresent(v -> job.addMessageWithJobNameAndOriginalJobName("WRN15047", v));

        String arguments = getSourcePath();

        return new CommandLine(command, arguments);
    }

    private CommandLine convertCopyOperation() {
        boolean overwrite = getOverwrite();
        String source = getSourcePath();
        String target = getTargetPath();

        // CREATE_TARGET=Y only adds a warning. The copy command is built the same way either way.
        getAttributeBy("CREATE_TARGET")
            .filter(value -> "Y".equalsIgnoreCase(value))
            .ifPresent(value -> job.addMessageWithJobNameAndOriginalJobName("WRN15046"));

        CommandConverter copyConverter = new CopyConverter(source, target, isWindows(), overwrite);

        return new CommandLine(copyConverter.getCommand(), copyConverter.getArguments());
    }

    /**
     * When WRITEOVER is absent the result is overwrite. When it is present, only Y in any case
     * gives true, so N or any other text turns overwrite off.
     */
    private Boolean getOverwrite() {
        return getAttributeBy("WRITEOVER")
        .map(value -> "Y".equalsIgnoreCase(value))
        .orElse(true);
    }

    private String getTargetPath() {
       return getAttributeBy("TARGET_PATH")
               .map(this::quoteIfNotQuoted)
               .orElse("");
    }

    private String getSourcePath() {
        return getAttributeBy("SOURCE_PATH")
                .map(this::quoteIfNotQuoted)
                .orElse("");
    }

    /**
     * Looks only at the direct children of the entity attributes element and matches the tag name
     * exactly. If several children share a tag, findAny may return any of them; if none match, the
     * result is an empty Optional.
     */
    private Optional<String> getAttributeBy(String name) {
        return XmlElement.ofNullable(super.getEntityAttributes()).getAllDirectchildsElement().stream()
                .filter(attribute -> attribute.getTagName().equals(name))
                .map(XmlElement::getText)
                .findAny();
    }

    /**
     * An immutable command/arguments pair. toString joins the two parts with a single space, and
     * convertFailOnNoWork returns a new instance instead of changing this one.
     */
    private static class CommandLine {

        /**
         * A sentinel recognised by identity in isEmpty. A separately built ("", "") pair is not
         * treated as empty.
         */
        public static final CommandLine empty = new CommandLine("", "");

        private final String command;
        private final String arguments;

        public CommandLine(String command, String arguments) {
            this.command = command;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return String.format("%s %s", command, arguments);
        }

        /**
         * Appends "| echo" to the arguments. In a POSIX shell a pipeline's exit status is that of
         * its last command, so the line takes echo's status instead of the file command's. The
         * empty sentinel is never piped.
         */
        public CommandLine convertFailOnNoWork(boolean shouldFail) {
            if (!shouldFail && !isEmpty())
                return new CommandLine(command, arguments + " | echo");
            else
                return this;
        }

        public boolean isEmpty() {
            return this == empty;
        }
    }

    private static class MoveConverter extends CommandConverter {
        public MoveConverter(String source, String destination, boolean isWindows, boolean overwrite) {
            super(source, destination, isWindows, overwrite);
        }

        @Override
        String getCmdType() {
            return isWindows ? "move" : "mv";
        }
    }

    private static class CopyConverter extends CommandConverter {
        public CopyConverter(String source, String destination, boolean isWindows, boolean overwrite) {
            super(source, destination, isWindows, overwrite);
        }

        @Override
        String getCmdType() {
            return isWindows ? "copy" : "cp";
        }
    }

    /**
     * Builds the shared copy/move syntax. Subclasses supply only the verb through getCmdType, and
     * the flags and argument formatting come from here.
     */
    private static abstract class CommandConverter {
        private final String source;
        private final String destination;

        protected final boolean isWindows;
        protected final boolean overwrite;

        public CommandConverter(String source, String destination, boolean isWindows, boolean overwrite) {
            this.source = source;
            this.destination = destination;
            this.isWindows = isWindows;
            this.overwrite = overwrite;
        }

        public String getCommand() {
            if (isWindows)
                return convertWindowsCommand();
            else
                return convertUnixCommand();
        }

        /**
         * Joins source and destination with one space. On Windows every forward slash in the whole
         * string becomes a backslash, so "/a/b" and "/c" become "\a\b \c".
         */
        public String getArguments() {
            return replaceSeparatorIfNeeded(source + " " + destination);
        }

        private String replaceSeparatorIfNeeded(String input) {
            return isWindows ? input.replace("/", "\\") : input;
        }

        /**
         * Without overwrite, echo N is piped into the command with /-Y, so the overwrite prompt
         * gets a "no" answer instead of waiting for input.
         */
        private String convertWindowsCommand() {
            if (overwrite)
                return getCmdType() + " /Y";
            else
                return String.format("echo N | %s /-Y", getCmdType());
        }

        /**
         * Adds -f to force overwrite, or -n to leave existing targets in place.
         */
        private String convertUnixCommand() {
            String cmdType = getCmdType();

            if (overwrite)
                return cmdType + " -f";
            else
                return cmdType + " -n";
        }

        abstract String getCmdType();
    }
}
