package telnetec.mt;

public class FieldItemNew extends android.app.Activity
{
}
