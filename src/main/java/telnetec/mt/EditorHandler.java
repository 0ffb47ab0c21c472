package telnetec.mt;

import android.os.Handler;

final class EditorHandler extends Handler
{
  EditorHandler(ListTextEditor editor) { }
}
