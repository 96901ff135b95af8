/*
 * Gives an activity an integer state and calls its OnStateChange-annotated methods when the state
 * changes. If the new value differs from the current one, setState records it, collects the
 * matching methods from the runtime class and each superclass, and invokes them reflectively.
 * onStart enters the subclass's initial state.
 */
package uk.co.misatix.android.activities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uk.co.misatix.android.annotations.OnStateChange;

public abstract class StateActivity extends BaseActivity {

  /**
   * Starts at 0, so the first setState to any other value runs its handlers.
   */
  protected int state = 0;

  private List<Method> getMatchingMethods(Class deliveringClass, int currentState, int previousState) {

    Method[] methods = deliveringClass.getDeclaredMethods();
    List<Method> matchingMethods = new ArrayList<>();

    for (Method method : methods) {
      if (method.isAnnotationPresent(OnStateChange.class)) {
        OnStateChange annotation = method.getAnnotation(OnStateChange.class);

        // A previousValue of -1 matches any earlier state. Otherwise the method runs only for that
        // exact change; for example, value 3 with previousValue 2 runs only on a change from 2 to
        // 3.
        if ((annotation.value() == currentState) && ((annotation.previousValue() == -1) || (annotation.previousValue() == previousState))) {
          matchingMethods.add(method);
        }
      }
    }

    if (deliveringClass.getSuperclass() != null) {
      // Subclass methods come before superclass ones. Within one class, the order follows
      // getDeclaredMethods, which is unspecified.
      matchingMethods.addAll(getMatchingMethods(deliveringClass.getSuperclass(), currentState, previousState));
    }

    return matchingMethods;
  }

  protected int getState() {
    return state;
  }

  protected abstract int getInitialState();

  @Override
  protected void onStart() {
    super.onStart();
    setState(getInitialState());
  }

  protected void onStateChange(int previousState) {

    List<Method> matchingMethods = getMatchingMethods(getClass(), getState(), previousState);
    for (Method method : matchingMethods) {

      try {
        method.invoke(this);
      } catch (IllegalAccessException | InvocationTargetException exception) {
        // A failure, including an exception thrown by a handler, is logged to Crashlytics, and the
        // remaining handlers still run.
        com.crashlytics.android.Crashlytics.logException(exception);
      }
    }
  }

  protected void setState(int state) {

    int previousState = getState();
    // Setting the current state again runs no handlers.
    if (previousState == state) {
      return;
    }

    this.state = state;
    onStateChange(previousState);
  }
}
