// Stand-in for the work library's androidx.work.impl.utils.taskexecutor.TaskExecutor (the
// unobfuscated name of x2.a_2).
package executor;

public interface TaskExecutor extends x2.a_2 {
}
