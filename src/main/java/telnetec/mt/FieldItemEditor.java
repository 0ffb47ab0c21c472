package telnetec.mt;

public class FieldItemEditor extends android.app.Activity
{
}
