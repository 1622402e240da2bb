package app.coroutine;

public class ListNode {
}
