package telnetec.mt;

final class LoadTextRunnable implements Runnable
{
  LoadTextRunnable(ListTextEditor editor) { }
  public void run() { }
}
