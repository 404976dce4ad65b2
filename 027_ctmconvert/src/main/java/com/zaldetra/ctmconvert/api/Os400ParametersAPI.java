/*
 * Writes OS400 job settings into the entity as variables whose names start with "%%OS400-". The
 * outer class sets job-wide values. Four inner mini-type objects, created once per wrapper and
 * sharing the outer entity, set how the job runs: as a command line, multiple commands, a program
 * or a script file. Each mini-type setter first writes the OBJTYP variable for its kind and then
 * its own values, so every such call writes OBJTYP again.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

public class Os400ParametersAPI {
    private final CtmBaseEntity entity;
    private final Command command;
    private final MultipleCommands multipleCommands;
    private final Program program;
    private final ScriptFile scriptFile;

    public Os400ParametersAPI(CtmBaseEntity entity) {
        this.entity = entity;
        // The job name is copied at construction, so renaming the entity afterwards leaves this
        // variable holding the old name until a new wrapper is built.
        this.entity.addVariable(new Variable("%%OS400-JOB_NAME", entity.getName()));
        this.command = new Command();
        this.multipleCommands = new MultipleCommands();
        this.program = new Program();
        this.scriptFile = new ScriptFile();
    }

    private void setObjectType(String objectType) {
        entity.addVariable(new Variable("%%OS400-OBJTYP", objectType));
    }

    public Command command() {
        return command;
    }

    public MultipleCommands multipleCommands() {
        return multipleCommands;
    }

    public Program program() {
        return program;
    }

    public ScriptFile scriptFile() {
        return scriptFile;
    }

    public void setJobOwner(String jobOwner) {
        entity.addVariable(new Variable("%%OS400-JOB_OWNER", jobOwner));
    }

    public void setCurrentLibrary(String currentLibrary) {
        entity.addVariable(new Variable("%%OS400-CURLIB", currentLibrary));
    }

    public void setInitialLibraryList(int index, String library) {
        // The index is appended with no separator: index 2 gives "%%OS400-INLLIBL2".
        entity.addVariable(new Variable("%%OS400-INLLIBL" + index, library));
    }

    public void setJobQueue(String jobQueueAndLibrary) {
        entity.addVariable(new Variable("%%OS400-JOBQ", jobQueueAndLibrary));
    }

    public void setJobDescription(String jobDescriptionAndLibrary) {
        entity.addVariable(new Variable("%%OS400-JOBD", jobDescriptionAndLibrary));
    }

    public void setLda(String lda) {
        entity.addVariable(new Variable("%%OS400-LDA", lda));
    }

    public void setRunPriority(String runPriority) {
        entity.addVariable(new Variable("%%OS400-RUNPTY", runPriority));
    }

    public void setAevLength(String aevLength) {
        entity.addVariable(new Variable("%%OS400-AEV_LEN", aevLength));
    }

    public abstract class BaseMiniType {
        /**
         * Bound to the enclosing wrapper's entity when the inner object is created, so every
         * mini-type writes to the same entity as the outer setters.
         */
        protected final CtmBaseEntity miniTypeEntity = Os400ParametersAPI.this.entity;

        protected void setObjectType(String objectType) {
            miniTypeEntity.addVariable(new Variable("%%OS400-OBJTYP", objectType));
        }
    }

    public class Command extends BaseMiniType {
        public Command() {
        }

        public void setObjectType() {
            super.setObjectType("*CMDLINE");
        }

        public void setCommandLine(int lineNumber, String commandLine) {
            setObjectType();
            miniTypeEntity.addVariable(new Variable(String.format("%%%%OS400-CMDLINE%s", lineNumber), commandLine));
        }
    }

    public class MultipleCommands extends BaseMiniType {
        public MultipleCommands() {
        }

        public void setObjectType() {
            super.setObjectType("*MULTICMD");
        }

        /**
         * Uses the same CMDLINE keys as Command; only the OBJTYP value, *MULTICMD instead of
         * *CMDLINE, tells the two apart.
         */
        public void setCommandLine(int lineNumber, String commandLine) {
            setObjectType();
            miniTypeEntity.addVariable(new Variable(String.format("%%%%OS400-CMDLINE%s", lineNumber), commandLine));
        }
    }

    /**
     * Program and ScriptFile both store their target in the same MEM_LIB and MEM_NAME variables,
     * told apart only by OBJTYP.
     */
    public abstract class MemberBasedMiniType extends BaseMiniType {
        public MemberBasedMiniType() {
        }

        protected void setMemberName(String memberName) {
            miniTypeEntity.addVariable(new Variable("%%OS400-MEM_NAME", memberName));
        }

        protected void setMemberLibrary(String memberLibrary) {
            miniTypeEntity.addVariable(new Variable("%%OS400-MEM_LIB", memberLibrary));
        }
    }

    public class Program extends MemberBasedMiniType {
        public Program() {
        }

        public void setObjectType() {
            super.setObjectType("*PGM");
        }

        public void setProgram(String library, String program) {
            setObjectType();
            setMemberLibrary(library);
            setMemberName(program);
        }
    }

    public class ScriptFile extends MemberBasedMiniType {
        public ScriptFile() {
        }

        public void setObjectType() {
            super.setObjectType("*FILE");
        }

        /**
         * The member name variable receives the whole fileAndMember text as given, without
         * splitting it.
         */
        public void setScriptFile(String library, String fileAndMember) {
            setObjectType();
            setMemberLibrary(library);
            setMemberName(fileAndMember);
        }
    }
}
