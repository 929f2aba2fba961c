package executor

import java.util.concurrent.Executor

/** Runs each task at once on the calling thread; [kind] says for whom. */
class TaskExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
