package background

 /**
  * Set when TimerService opens Timer_Execution, and cleared in TimerService.onDestroy.
  */
 var isTimer_Excution = false
