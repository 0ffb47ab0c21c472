package telnetec.mt;

final class SearchState
{
}
