package app.ui;

/**
 * What starts an open task, such as ClassOpenThread.
 */
interface TaskHost{
}
