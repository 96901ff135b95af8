/*
 * Single callback that receives the Teacher whose entry was clicked.
 */
package uk.co.misatix.android.components.events.listeners;

import uk.co.misatix.android.models.organiser.Teacher;

public interface OnTeacherClickListener {


    void onClick(Teacher teacherModelLite);
}
